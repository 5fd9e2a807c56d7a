/*
 * Two sort directions, descending and ascending, for ordering query results.
 */
package com.drarebex.senssuncloudv2.db.repository;

public enum DBOrderType {
    DESC,
    ASC
}
