/*
 * Part of the stand-in for the channel's SDK: the account that a login signed in.
 */
package com.obmebex.sdkall.entity;

public class CallbackInfo {
    public String userId;
    public String sign;
    public String platformUserId;
    public String platformId;

    @Override
    public String toString() {
        return "CallbackInfo{userId=" + userId + ", sign=" + sign + ", platformUserId=" + platformUserId
                + ", platformId=" + platformId + "}";
    }
}
