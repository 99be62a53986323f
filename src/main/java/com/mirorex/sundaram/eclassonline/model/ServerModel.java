package com.mirorex.sundaram.eclassonline.model;

/**
 * Gson mapping of the login, sign-up, profile and password replies. They carry the same user record
 * as the Google sign-in reply, so this is that model under the name these calls use.
 */
public class ServerModel extends LoginGoogleModel {
}
