/*
 * put applies the update rule to a list. Between the two rounds, the list is serialized and read
 * back with Gson, so matching is also checked on records rebuilt from JSON.
 */
package com.drarebex.senssuncloudv3.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * SysSubHistoryService keeps one entry per sub-user in the saved list: the entry made after a page
 * replaces the one read back from the saved JSON for the same user.
 */
public class SubUserHistoryRecordTest {

    private static SubUserHistoryRecord record(String userId, int pageIndex) {
        SubUserHistoryRecord record = new SubUserHistoryRecord();
        record.setUserId(userId);
        record.setPageIndex(pageIndex);
        return record;
    }

    /** What SysSubHistoryService does after each page. */
    private static void put(List<SubUserHistoryRecord> records, SubUserHistoryRecord record) {
        // contains and remove go by the record's equals; the new record is always appended, so an
        // updated user moves to the end.
        if (records.contains(record)) {
            records.remove(record);
        }
        records.add(record);
    }

    @Test
    public void onePagePerSubUserSurvivesTheSavedList() {
        List<SubUserHistoryRecord> saved = new ArrayList<>();
        put(saved, record("u1", 2));
        put(saved, record("u2", 5));
        List<SubUserHistoryRecord> records = new Gson().fromJson(new Gson().toJson(saved),
                new TypeToken<ArrayList<SubUserHistoryRecord>>() {
                }.getType());

        // u1 is replaced with page 3 and moves behind u2; u3 is new, which leaves u2, u1, u3.
        put(records, record("u1", 3));
        put(records, record("u3", 2));

        assertEquals(3, records.size());
        assertEquals("u2", records.get(0).getUserId());
        // A lookup with page 0 still finds u1's entry, so records match on user id whatever their
        // page; a record with no user id matches none, hence -1.
        assertEquals(3, records.get(records.indexOf(record("u1", 0))).getPageIndex());
        assertEquals(-1, records.indexOf(new SubUserHistoryRecord()));
    }
}
