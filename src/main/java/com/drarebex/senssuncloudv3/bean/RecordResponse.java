package com.drarebex.senssuncloudv3.bean;

/**
 * Reply type of UserService.userHisWithSessorTypesUrl2, which no screen calls; nothing is read
 * from it.
 */
public class RecordResponse {
}
