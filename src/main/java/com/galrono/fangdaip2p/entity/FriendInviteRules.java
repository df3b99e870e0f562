package com.galrono.fangdaip2p.entity;

/**
 * 邀请规则 (接口返回的 invite_rules, 客户端未使用其内容)
 */
public class FriendInviteRules {
}
