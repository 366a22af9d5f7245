/*
 * Holds a font face name and an optional font file name, joined into one full name for lookup.
 */
package com.artifex.mupdfdemo;

class CustomFont {
    public String fontFaceName;
    public String fontFileName;

    CustomFont(String faceName, String fileName){
        this.fontFaceName = faceName;
        this.fontFileName = fileName;
    }

    public String getFullName() {
        String fullName = fontFaceName;
        if (fontFileName != null && !fontFileName.isEmpty()) {
            // For face Serif and file a.ttf, the full name becomes Serif!!!/fonts/a.ttf; a null or
            // empty file name leaves the bare face name.
            fullName = fullName + "!!!/fonts/" + fontFileName;
        }
        return fullName;
    }
}
