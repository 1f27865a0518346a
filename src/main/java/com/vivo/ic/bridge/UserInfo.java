/*
 * Holds profile fields for one user and serializes them to a JSONObject. toJson copies the seven
 * fields into a map under fixed keys and builds the JSON from it, printing any exception and
 * returning null.
 */
package com.vivo.ic.bridge;

import com.ralledor.Exciting.StringDecoder;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfo {
    private String userId;
    private String userName;
    private String phoneNumber;
    private String email;
    private String avatarUrl;
    private String nickname;
    /**
     * Set through setSessionToken and written into toJson's output alongside the profile fields.
     */
    private String sessionToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Fields are read through their getters except sessionToken, which is read directly because no
     * getter exists; keys come from StringDecoder, so two equal keys would leave only the later
     * value in the map.
     */
    public JSONObject toJson() {
        HashMap<String, String> map = new HashMap<>();

        try {
            map.put(StringDecoder.decode("", ""), getPhoneNumber());
            map.put(StringDecoder.decode("", ""), getEmail());
            map.put(StringDecoder.decode("", ""), getAvatarUrl());
            map.put(StringDecoder.decode("", ""), getNickname());
            map.put(StringDecoder.decode("", ""), getUserId());
            map.put(StringDecoder.decode("", ""), getUserName());
            map.put(StringDecoder.decode("", ""), sessionToken);

            return new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
