/*
 * Drives two weigh-ins through one WeighingSession and checks that each reading is saved under the
 * user who was current at the time. The first reading goes to the host. The user choice on the
 * home screen then switches the current user to the sub-user, and the second reading goes to her.
 * Each reading must start a MeasureActivity and then a report before its record is read back.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.UserSelectActivity;
import com.drarebex.shealth.R;

import org.junit.Test;

/**
 * Weighing from the home screen: two people step on in turn, and each reading becomes a saved
 * record of the person on the scale, and the report opens.
 */
public class MeasureActivityTest extends WeighingSession {

    @Test
    public void twoPeopleWeighInTurnAndEachGetsTheirRecordAndReport() {
        // The second argument is passed to ScaleStandIn as it stands; the test relies only on the
        // weight coming back as the record's value.
        scale.weigh(70.4f, 500);
        next(MeasureActivity.class);
        report();
        // Looks up the latest record by the same key, "02", under which the weight is read back
        // two lines below.
        ScaleRecord first = ScaleRecordRepository.getLastScaleRecord(app, "02", 1);
        assertEquals(GlobalV3.SINGLE_USER_ID, first.getUserId());
        assertEquals("70.4", RecordControl.getValue(first, "02"));
        assertTrue(Float.parseFloat(RecordControl.getValue(first, "03")) > 4);
        // The measuring screen must be finished and torn down before the next weigh-in, because
        // next() takes the very next started screen.
        untilMeasuringIsOver();

        // the second person picks herself in the home screen's user choice, then steps on
        home.findViewById(R.id.iv_head).performClick();
        UserSelectActivity choice = next(UserSelectActivity.class);
        RecyclerView users = choice.findViewById(R.id.rec_users);
        // A RecyclerView built off screen has no view holders until it is measured and laid out;
        // without this, findViewHolderForAdapterPosition returns null.
        users.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 600, 1200);
        // Row 2 is the sub-user, which the assertion on the current user's id confirms.
        users.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("sub-1", MyApp.getCurrentUser(app).getUserId());
        // The home screen is resumed again so that it handles the next reading.
        backHome();
        scale.weigh(52.0f, 560);
        next(MeasureActivity.class);
        report();
        ScaleRecord second = ScaleRecordRepository.getLastScaleRecord(app, "02", 1);
        assertEquals("sub-1", second.getUserId());
        assertEquals("52.0", RecordControl.getValue(second, "02"));
    }

}
