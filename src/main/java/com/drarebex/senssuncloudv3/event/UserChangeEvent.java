package com.drarebex.senssuncloudv3.event;

/**
 * Posted when the current user changed or was edited.
 */
public class UserChangeEvent {}
