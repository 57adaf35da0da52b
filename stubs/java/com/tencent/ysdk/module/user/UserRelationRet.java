package com.tencent.ysdk.module.user;

/** Stand-in for YSDK (sign-in and billing, not rebuilt): a user relation answer; never sent. */
public class UserRelationRet {
}
