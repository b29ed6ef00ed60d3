/*
 * Plain public-field holder for a user record; User.setValues reads its id, five scores and the
 * comma-joined priorities and taskIds strings.
 */
package com.veltadex.zhixing.model;

public class UserModel {
    public int id;
    public String name;
    public float score1;
    public float score2;
    public float score3;
    public float score4;
    public float score5;
    public String accesstoken;
    public String iconPath;
    public String priorities;
    public String taskIds;
    public String UserName;
    public String content;
}
