// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate;

public class User {

    private String uid = "";
    private String state = "";
    private String name = "";
    private String nick = "";

    public User() {
    }

    public User(String uid, String state, String name, String nick) {
        this.uid = uid;
        this.state = state;
        this.name = name;
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }
}
