/*
 * Names the usermaster table and its columns and builds a CREATE TABLE statement from them.
 */
package com.galrovel.db;

public class UserMaster{

	
	public final String USER_MASTER_TABLE = "usermaster"; 
	
	public final String USER_ID = "u_id"; 
	public final String PROJECT_ID = "project_id";
	public final String USER_NAME = "user_name";
	public final String PASSWORD = "password";
	public final String LAST_NAME = "last_name";
	public final String FIRST_NAME = "first_name";
	public final String EMAIL_ID = "emailid";
	public final String PHONE_NO = "phone_no";
	
	/**
	 * Builds a statement with u_id as integer primary key, project_id as integer and the other
	 * columns as text; the fields are not static, so an instance is needed to read them.
	 */
	public final String USER_MASTER = "create table " + USER_MASTER_TABLE + " ("
			
			+ USER_ID + " integer primary key, "+PROJECT_ID+" integer, " 
			+ USER_NAME + " text, " +PASSWORD + " text, " 
			+ LAST_NAME + " text, " +FIRST_NAME + " text, " 
			+ PHONE_NO + " text, " +EMAIL_ID + " text);";

}
