/*
 * Drives one weighing session through three readings in a row, checking the measuring screen and
 * the local record store after each. Each reading starts a fresh MeasureActivity, and the test
 * waits for measuring to end before the next one. The steps share the session's scale, app and
 * database, so their order matters: the third reading is compared to the 70.4 kg the second one
 * saved.
 */
package com.drarebex.senssuncloudv3.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.service.scalemeasure.MeasureActivity;
import com.drarebex.senssuncloudv2.service.scalemeasure.WeighingSession;
import com.drarebex.senssuncloudv3.activity.weight.WeightFourNotFatFragment;
import com.drarebex.senssuncloudv3.activity.weight.WeightOtherClaimFragment;
import com.drarebex.shealth.R;

import org.junit.Test;

/**
 * The checks the measuring screen makes on readings, one after another in one session: a weight
 * over the scale's range, a reading with no fat measured, and a weight far from the person's last
 * one (someone else's, until claimed).
 */
public class MeasureFragmentTest extends WeighingSession {

    @Test
    public void eachCheckOnAReadingLeadsToItsPage() {
        // over the range: the dial shows Err, nothing is saved
        scale.weigh(190f, 500);
        MeasureActivity measure = next(MeasureActivity.class);
        // Polls until the weight TextView reads Err, so the out-of-range verdict comes from the
        // screen, not the test.
        until(() -> "Err".equals(((TextView) measure.findViewById(R.id.tv_weight)).getText().toString()));
        untilMeasuringIsOver();
        // Finding no last record shows that the rejected reading was not stored; this holds only
        // if the session starts with none.
        assertNull(ScaleRecordRepository.getLastScaleRecord(app, "02", 1));

        // no fat measured: the weight alone is offered, and saved on the person's word
        scale.weigh(70.4f, 0);
        MeasureActivity noFatMeasure = next(MeasureActivity.class);
        // untilShown waits for the no-fat page to appear inside this MeasureActivity instead of
        // assuming it is already attached.
        WeightFourNotFatFragment noFat = untilShown(noFatMeasure, WeightFourNotFatFragment.class);
        assertEquals("70.4", ((TextView) noFat.getView().findViewById(R.id.weight_value)).getText().toString());
        // Nothing is stored before save_weight is clicked, so the record read next must be the one
        // this click wrote.
        noFat.getView().findViewById(R.id.save_weight).performClick();
        ScaleRecord weightOnly = ScaleRecordRepository.getLastScaleRecord(app, "02", 1);
        // The record keeps the weighed 70.4 under "02" and "0" under "03".
        assertEquals("70.4", RecordControl.getValue(weightOnly, "02"));
        assertEquals("0", RecordControl.getValue(weightOnly, "03"));
        untilMeasuringIsOver();

        // 14.6 kg from the last weight: someone else's until claimed, then saved
        scale.weigh(85.0f, 480);
        MeasureActivity claimMeasure = next(MeasureActivity.class);
        WeightOtherClaimFragment claim = untilShown(claimMeasure, WeightOtherClaimFragment.class);
        // The last record still holds 70.4 while the claim page is shown, so the far reading is
        // held back until it is claimed.
        assertEquals("70.4", RecordControl.getValue(ScaleRecordRepository.getLastScaleRecord(app, "02", 1), "02"));
        // 14.6 is 85.0 minus the 70.4 saved above, so this check depends on the second reading
        // having been stored.
        assertTrue(((TextView) claim.getView().findViewById(R.id.weight_err_claim_tips)).getText().toString().contains("14.6"));
        claim.getView().findViewById(R.id.save_weight).performClick();
        ScaleRecord claimed = ScaleRecordRepository.getLastScaleRecord(app, "02", 1);
        assertEquals("85.0", RecordControl.getValue(claimed, "02"));
        // Once claimed, the record is stored under GlobalV3.SINGLE_USER_ID.
        assertEquals(GlobalV3.SINGLE_USER_ID, claimed.getUserId());
    }
}
