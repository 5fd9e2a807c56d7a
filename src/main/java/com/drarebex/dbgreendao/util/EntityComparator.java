/*
 * Ready-made comparators for sorting record lists: BodyRangeComp and ScaleRecordComp1 put the
 * newest first, ScaleRecordComp2 the oldest first, and ScaleRecordComp3 orders by the weight entry
 * read through RecordControl.getValue.
 */
package com.drarebex.dbgreendao.util;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.ScaleRecord;

import java.util.Comparator;

public class EntityComparator {
    public static Comparator BodyRangeComp = new Comparator<BodyRange>() {

        @Override
        public int compare(BodyRange o1, BodyRange o2) {
            // An earlier date returns 1, so it sorts after a later one; the result is newest-first
            // order.
            if (o1.getRecordDate().compareTo(o2.getRecordDate()) == -1) {

                return 1;
            } else if (o1.getRecordDate().compareTo(o2.getRecordDate()) == 1) {

                return -1;
            } else
                return 0;
        }
    };
	public static Comparator ScaleRecordComp1 = new Comparator<ScaleRecord>() {

		@Override
		public int compare(ScaleRecord o1, ScaleRecord o2) {
			if (o1.getTimestamp().compareTo(o2.getTimestamp()) == -1) {

				return 1;
			} else if (o1.getTimestamp().compareTo(o2.getTimestamp()) == 1) {

				return -1;
			} else
				return 0;
		}
	};
	/**
	 * Mirror of ScaleRecordComp1: timestamps 100 and 200 sort as 100, 200, oldest first.
	 */
	public static Comparator ScaleRecordComp2 = new Comparator<ScaleRecord>() {

		@Override
		public int compare(ScaleRecord o1, ScaleRecord o2) {
			if (o1.getTimestamp().compareTo(o2.getTimestamp()) == -1) {

				return -1;
			} else if (o1.getTimestamp().compareTo(o2.getTimestamp()) == 1) {

				return 1;
			} else
				return 0;
		}
	};
	public static Comparator ScaleRecordComp3 = new Comparator<ScaleRecord>() {

		@Override
		public int compare(ScaleRecord o1, ScaleRecord o2) {
			boolean n1 = RecordControl.getValue(o1,ConstantSensorType.WEIGHT)==null;
			boolean n2 = RecordControl.getValue(o2,ConstantSensorType.WEIGHT)==null;
			// Missing weights are checked before parsing, since Float.valueOf(null) throws. They
			// tie with each other and sort before any weighed record; for example, null against
			// "60" returns -1.
			if (n1||n2){
				return n1 == n2 ? 0 : (n1 ? -1 : 1);
			}
			float w1 = Float.valueOf(RecordControl.getValue(o1,ConstantSensorType.WEIGHT));
			float w2 = Float.valueOf(RecordControl.getValue(o2,ConstantSensorType.WEIGHT));
			// Lighter records sort first, so a sorted list runs from lowest to highest weight.
			if (w1< w2) {
				return -1;
			} else if (w1  > w2) {
				return 1;
			} else
				return 0;
		}
	};
}
