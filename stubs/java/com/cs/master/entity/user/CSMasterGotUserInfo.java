/*
 * Holds the login user that onGotUserInfo fills from the server's JSON; the boxed number and flag
 * fields stay null until set.
 */
package com.cs.master.entity.user;

/** Stand-in for the game SDK core (com.cs.master): the user that the SDK's server answers at login. */
public class CSMasterGotUserInfo {
    private String userName;
    private String token;
    private String session_id;
    private String timestamp;
    private Boolean register;
    private Long register_time;
    private Float monney;
    private Integer pay_times;
    private String chanenelUid;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getRegister() {
        return register;
    }

    public void setRegister(Boolean register) {
        this.register = register;
    }

    public Long getRegister_time() {
        return register_time;
    }

    public void setRegister_time(Long register_time) {
        this.register_time = register_time;
    }

    public Float getMonney() {
        return monney;
    }

    public void setMonney(Float monney) {
        this.monney = monney;
    }

    public Integer getPay_times() {
        return pay_times;
    }

    public void setPay_times(Integer pay_times) {
        this.pay_times = pay_times;
    }

    public String getChanenelUid() {
        return chanenelUid;
    }

    public void setChanenelUid(String chanenelUid) {
        this.chanenelUid = chanenelUid;
    }
}
