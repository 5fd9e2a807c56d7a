/*
 * Pulls the user's scale history from the server into the local record store, for the weight
 * sensor "02" and the sport sensor "17". getHistoryFromServer creates the Retrofit service. For
 * each sensor it reads the newest and oldest stored timestamps and requests two ranges: records
 * newer than the newest stored one, and records older than the oldest. Each range is paged through
 * sensorDatapoint, which starts one coroutine per returned batch to fetch that batch's data points
 * and save them with getBatchIdDataPoints. init must run first, because context is read
 * throughout, and userService is only set inside getHistoryFromServer.
 */
package com.drarebex.senssuncloudv2.service.history

import android.app.Application
import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.dbgreendao.util.RecordControl
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.http.RetrofitManager
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber
import com.drarebex.senssuncloudv2.http.service.UserService
import com.drarebex.senssuncloudv2.service.BroadCast
import com.drarebex.senssuncloudv3.activity.common.GlobalV3
import com.drarebex.senssuncloudv3.bean.BatchIdBean
import com.drarebex.senssuncloudv3.bean.ResponseMessage
import com.drarebex.senssuncloudv3.bean.SensorTypeBean
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent
import com.drarebex.senssuncloudv3.utils.CalendarToDate

import java.util.Date

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 同步历史记录
 */
object SyncHistory {
    private const val TAG = "SyncHistory"
    /**
     * Set only by getHistoryFromServer; the request methods throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var userService: UserService
    private lateinit var context: Application
    fun init(context: Application) {
        SyncHistory.context = context
    }

    //coroutineExceptionHandler 异常处理
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        println("Handle $exception in CoroutineExceptionHandler")
    }
    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings, and the IO
     * dispatcher suits the blocking network and database calls below.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO).plus(coroutineExceptionHandler))


    fun getHistoryFromServer() {

        userService = RetrofitManager().create(UserService::class.java)
        // Both sensor calls only start their requests and return, so the refresh after the
        // one-second delay can come before those requests finish; the weight sensor's last page
        // triggers refreshData again.
        scope.launch {
            getHistoryBySensor("02", ScaleType.WeightType)
            getHistoryBySensor("17", ScaleType.SportType)
            delay(1000)
            Log.i(TAG, "getHistoryFromServer refreshData")
            refreshData()
        }

    }

    /**
     * Signals that downloaded data is ready in three ways: a broadcast, an EventBus event and the
     * GlobalV3 flag.
     */
    internal fun refreshData() {
        BroadCast.Update(context, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1")
        EventBus.getDefault().post(DataSysnCompleteEvent())
        GlobalV3.isRefresh = true
    }

    internal fun getHistoryBySensor(sensorType: String, scaleType: ScaleType) {

        // With local records, the forward range runs from the newest stored timestamp to now, and
        // the backward range runs from the fixed start to the oldest stored timestamp. With none,
        // both bounds fall back to now, so backward covers everything since the fixed start and
        // forward is almost empty.
        val startDate = getLastHistory(sensorType, scaleType)
        val endDate = getEarliestHistory(sensorType, scaleType)

        val dateTo = CalendarToDate.utcToDataFormat(Date().getTime())
        // Each direction gets its own DataReq, so the two page indexes advance independently.
        sensorDatapointForward(DataReq(sensorType), startDate, dateTo)

        sensorDatapointBackward(DataReq(sensorType), "2014-01-01 09:41:28", endDate)


    }

    private fun sensorDatapointForward(req: DataReq, start: String? = null, end: String) {
        // The Deferred is not kept, so paging runs in the background and this returns at once.
        scope.async {
            sensorDatapoint(req, start, end)
        }
    }


    private fun sensorDatapointBackward(req: DataReq, start: String? = null, end: String) {
        scope.async {
            sensorDatapoint(req, start, end)
        }
    }

    private fun getLastHistory(sensorType: String, scaleType: ScaleType): String {
        var DateStr: String
        val scaleRecord = ScaleRecordRepository.getScaleRecordLast(context, sensorType, scaleType.type, 1, false)

        // Falls back to the current time when no record comes back or the first one has no
        // timestamp.
        DateStr = if (scaleRecord == null || scaleRecord.isEmpty() || scaleRecord[0].Timestamp == null) {
            CalendarToDate.utcToDataFormat(Date().getTime())
        } else {
            Log.i(TAG, "getLastHistory:" + Gson().toJson(scaleRecord))

            CalendarToDate.utcToDataFormat((scaleRecord!![0].Timestamp)!!)
        }
        return DateStr
    }




    private fun getEarliestHistory(sensorType: String, scaleType: ScaleType): String {
        var DateStr: String
        val scaleRecord = ScaleRecordRepository.getScaleRecordAsc(context, sensorType, scaleType.type, 1)

        DateStr = if (scaleRecord == null || scaleRecord.isEmpty() || scaleRecord[0].Timestamp == null) {
            CalendarToDate.utcToDataFormat(Date().getTime())
        } else {
            Log.i(TAG, "getEarliestHistory:" + Gson().toJson(scaleRecord))

            CalendarToDate.utcToDataFormat((scaleRecord!![0].Timestamp)!!)
        }
        return DateStr
    }




    /**
     * Blocks on one page request of up to 50 batch ids, in descending order, for the given range
     * at the page index held in req.
     */
    internal fun sensorDatapoint(req: DataReq, start: String? = "2014-01-01 09:41:28", end: String = CalendarToDate.utcToDataFormat(Date().getTime())) {
        val observable = userService.sensorDatapointsUrl(
            req.sensorType, req.index.toString(), 50.toString(), "DESC", start, end
        ).toBlocking()
        observable.subscribe(object : CustomSubscriber<List<BatchIdBean>>(context) {
            override fun onNext(bean: List<BatchIdBean>?) {
                Log.i(TAG, req.toString())
                bean?.let {
                    for (bean in bean) {
                        // Each batch is fetched and stored in its own coroutine, so its saves can
                        // run while the next page is being requested.
                        scope.launch {
                            getBatchIdDataPoints(bean, req.sensorType)
                        }
                    }
                }

                // A full page means more records may follow
                if (bean != null && bean.size == 50) {
                    // Later pages are requested with the same range that the first call
                    // passed in.
                    req.index = req.index + 1
                    // With 120 matching batches the pages return 50, 50 and 20, and the short
                    // third page ends the recursion. A total that is an exact multiple of 50 costs
                    // one extra request that returns fewer than 50.
                    sensorDatapoint(req, start, end)
                } else {
                    // Only the weight sensor refreshes when paging ends, once per direction.
                    if ("02" == req.sensorType) {
                        refreshData()
                    }

                }
            }

            // Errors are only logged, and paging for that range stops here.
            override fun onError(e: Throwable) {
                super.onError(e)
                Log.i(TAG, "" + e.toString())
            }

            override fun onError(message: ResponseMessage) {
                super.onError(message)
                Log.i(TAG, message.toString())
            }

        })

    }


    internal fun getBatchIdDataPoints(bean: BatchIdBean, sensorType: String) {
        // A record with this batch id is reused, so a re-sync updates it instead of adding a copy;
        // otherwise a new record for the sensor is created.
        val record = ScaleRecordRepository.getScaleRecordForBatchId(context, bean.batchId, 1)
            ?: ScaleRecord.ScaleRecordForSensor(sensorType, ScaleRecord.IsSendType.Finish.Value())
        record!!.batchId = bean.batchId
        val user = MyApp.getHostUser(context)
        record.userId = user.getUserId()

        val observable = userService.ViewDataPointsUrl(bean.batchId).toBlocking()
        observable.subscribe(object : CustomSubscriber<List<SensorTypeBean>>(context) {
            override fun onNext(sensorTypeBeans: List<SensorTypeBean>?) {
                if (!(sensorTypeBeans == null || sensorTypeBeans.isEmpty())) {
                    sensorTypeBeans.let {
                        // Every data point of the batch writes into the same record. deviceId and
                        // timestamp keep the values of the last point, each point sets its own
                        // value through RecordControl, and the record is saved after every point.
                        for (appTypeBean in sensorTypeBeans) {
                            record.deviceId = appTypeBean?.deviceId
                            record.timestamp = appTypeBean?.valueCreateTime
                            val dataPointType = appTypeBean?.dataPointType
                            val value = appTypeBean?.value
                            RecordControl.setValue(record, dataPointType, value)
                            ScaleRecordRepository.insertOrUpdate(context, record)
                        }
                    }
                    // Runs once per non-empty batch, after all of its points are saved.
                    WeightExtendDataManager.getInstance().updateDataLazy()
                }
            }
        })
    }


}
