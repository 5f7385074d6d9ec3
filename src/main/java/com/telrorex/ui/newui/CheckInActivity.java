/*
 * Shows a month calendar that marks the days the user has signed in, loads those days from the
 * server, and lets the user sign in for today. The marks live in checkinMap, keyed by a "yyyy-MM"
 * month string; its only entry is monthCheckinMap, stored under today's month and keyed by
 * "yyyy-MM-dd" day strings. MyVagueAdapter reads both levels when each day cell is bound.
 * initViews creates the adapter first, and only then does createCheckinData store today's month
 * and request its list, so the network callbacks find the adapter already set. A day counts as
 * signed in when its key maps to any Checkin, so both the list response and a successful sign-in
 * just put an empty Checkin under the day's key.
 */
package com.telrorex.ui.newui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.CheckInEntity;
import com.telrorex.entity.Checkin;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.ResourcesHelper;
import com.telrorex.utils.tiputils.MToast;
import com.sch.calendar.CalendarView;
import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：签到界面
 */

public class CheckInActivity extends BaseActivity {
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.tv_check_in)
    SuperTextView tvCheckIn;
    /**
     * These are the key patterns for the two map levels. The reads in onBindVague and the writes
     * in both callbacks must format with the same pattern, or a mark is never found.
     */
    private final String MONTH_FORMAT = "yyyy-MM";
    private final String DAY_OF_MONTH_FORMAT = "yyyy-MM-dd";

    /**
     * Maps a month key to that month's day map. It holds monthCheckinMap by reference, so days
     * later put into that map appear here without being re-inserted.
     */
    private Map<String, Map<String, Checkin>> checkinMap = new HashMap<>();
    /**
     * Holds the days of today's month, keyed by day string. The Checkin values carry no data; only
     * their presence is checked.
     */
    private Map<String, Checkin> monthCheckinMap = new HashMap<>();

    /**
     * Set by createCheckinData. checkInListApi reads month from these fields when it builds day
     * keys.
     */
    private Date today;
    private int year;
    private int month;
    private int dayOfMonth;

    /**
     * Marks a day cell by looking up its month map and then its day key in the data given through
     * setData.
     */
    private class MyVagueAdapter extends VagueAdapter<Map<String, Map<String, Checkin>>> {

        MyVagueAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void onBindVague(View view, int year, int month, int dayOfMonth) {
            ImageView iv_checkin_already = view.findViewById(R.id.iv_checkin_already);
            // With no data at all, the cell's icon visibility is left as it was.
            if (data == null) return;
            Map<String, Checkin> checkinMap =
                    data.get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
            // A month with no entry hides the icon, as every month except today's does.
            if (checkinMap == null) {
                iv_checkin_already.setVisibility(View.GONE);
                return;
            }
            Checkin checkin =
                    checkinMap.get(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT));
            iv_checkin_already.setVisibility(checkin != null ? View.VISIBLE : View.GONE);
        }

        /**
         * Gives today's cell the today background image and white text. flagNotToday resets both
         * for every other day.
         */
        @Override
        public void flagToday(View view) {
            TextView tv_day_of_month = view.findViewById(R.id.tv_day_of_month);
            tv_day_of_month.setBackgroundResource(R.mipmap.ic_flag_checkin_calendar_today);
            tv_day_of_month.setTextColor(Color.WHITE);
        }

        @Override
        public void flagNotToday(View view, Date date) {
            TextView tv_day_of_month = view.findViewById(R.id.tv_day_of_month);
            tv_day_of_month.setBackgroundColor(Color.TRANSPARENT);
            tv_day_of_month.setTextColor(ResourcesHelper.getColor(getApplicationContext(), R.color.appThemeSubTitleColor));
        }
    }

    /**
     * Posts a sign-in for the logged-in user. On success it marks today in the calendar, disables
     * the button, and shows the server's msg in a dialog.
     */
    private void checkInLApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        EasyHttp.post("api/jsonapi/SignIn")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast is shown, and the button stays enabled so the
                        // user can try again.
                        mMProgressDialog.dismiss();
                        MToast.makeTextLong(CheckInActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        mMProgressDialog.dismiss();
                        MyLog.d("devlog", "签到==" + s);
                        JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        // Today is read again here rather than taken from the fields, so the keys
                        // are built from the date at reply time.
                        Date today = DateUtil.today();
                        int year = today.getYear();
                        int month = today.getMonth();
                        int dayOfMonth = today.getDayOfMonth();
                        // The adapter may still hold the empty map from initCalendarView, so it is
                        // given checkinMap, where createCheckinData stored today's month.
                        vagueAdapter.setData(checkinMap);
                        // When today's month matches the one createCheckinData stored, this is the
                        // field monthCheckinMap itself, so the put below also changes the field.
                        Map<String, Checkin> monthCheckinMap = vagueAdapter.getData().get(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT));
                        monthCheckinMap.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), new Checkin());
                        // Redraws only today's month, the only one that changed.
                        vagueAdapter.notifyDataSetChanged(year, month);
                        // The button is disabled only after a successful reply, so this screen
                        // does not post the same day again.
                        tvCheckIn.setText("已签到");
                        tvCheckIn.setEnabled(false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(CheckInActivity.this);
                        builder.setTitle("温馨提示").setMessage(msg)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                        builder.create().show();
                    }
                });

    }

    /**
     * Fetches the days signed in during the given month, adds them to monthCheckinMap, then
     * redraws the whole calendar.
     */
    private void checkInListApi(String date) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("yearMonth", date);
        EasyHttp.post("api/jsonapi/SignInList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MToast.makeTextLong(CheckInActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        mMProgressDialog.dismiss();
                        MyLog.d("devlog", "签到列表==" + s);
                        // Yields the JSON list to parse, or null. On null nothing is added and the
                        // calendar is not redrawn.
                        String checkedJson = PhoneUtils.checkResponseFlag2(CheckInActivity.this, s, TAG);
                        if (null != checkedJson) {
                            List<CheckInEntity> list = new Gson().fromJson(checkedJson,
                                    new TypeToken<List<CheckInEntity>>() {
                                    }.getType());
                            for (int i = 0; i < list.size(); i++) {
                                String time = list.get(i).getTime();
                                // Splits time on '-' into year, month and day parts. Only the
                                // first and third are parsed, and Integer.valueOf throws
                                // NumberFormatException on a part that is not a number.
                                String[] result = time.split("-");//按-截取字符串
                                MyLog.d("devlog", "time==" + time);
                                int year = Integer.valueOf(result[0]);
                                int dayOfMonth = Integer.valueOf(result[2]);
                                MyLog.d("devlog", "month==" + month);
                                // The month comes from the field set in createCheckinData, so each
                                // day is filed under today's month whatever month its time string
                                // names.
                                monthCheckinMap.put(DateUtil.formatDate(year, month, dayOfMonth, DAY_OF_MONTH_FORMAT), new Checkin());
                            }
                            // Queued on the calendar view so the swap and redraw run later on its
                            // thread. setData replaces the empty map set in initCalendarView with
                            // checkinMap.
                            calendarView.post(new Runnable() {
                                @Override
                                public void run() {
                                    vagueAdapter.setData(checkinMap);
                                    vagueAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Created in initCalendarView and read by both request callbacks.
     */
    private VagueAdapter<Map<String, Map<String, Checkin>>> vagueAdapter;

    /**
     * Configures the calendar with dragging off, scaling on and overflow dates hidden. The
     * adapter's data starts as an empty map, so every icon stays hidden until the list arrives.
     */
    private void initCalendarView() {
        calendarView.setCanDrag(false);
        calendarView.setScaleEnable(true);
        calendarView.setShowOverflowDate(false);
        // The listener does nothing, so moving to another month requests no data and that month's
        // days show no marks.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(Date date) {

            }
        });
        vagueAdapter = new MyVagueAdapter(R.layout.layout_checkin_calendar_item);
        vagueAdapter.setData(new HashMap<String, Map<String, Checkin>>());
        calendarView.setVagueAdapter(vagueAdapter);
    }

    /**
     * Records today's date in the fields, files monthCheckinMap under today's month key, and
     * starts the list request for that month.
     */
    private Map<String, Map<String, Checkin>> createCheckinData() {
        today = DateUtil.today();
        year = today.getYear();
        month = today.getMonth();
        dayOfMonth = today.getDayOfMonth();
        checkinMap.put(DateUtil.formatDate(year, month, dayOfMonth, MONTH_FORMAT), monthCheckinMap);
        // The field month has one added for the request, and no part is zero-padded, so month 4 is
        // sent as the year followed by "-5".
        checkInListApi(year + "-" + (month + 1));
        return checkinMap;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        initCalendarView();
        createCheckinData();
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_check_in;
    }


    /**
     * Each click sends a new sign-in request; the button is disabled only after a success.
     */
    @OnClick(R.id.tv_check_in)
    public void onViewClicked() {
        checkInLApi();
    }
}
