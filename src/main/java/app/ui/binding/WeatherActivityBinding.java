/*
 * Binds the weather screen. inflate builds the layout without a parent, casts its root to
 * FrameLayout and hands it to the private constructor, which fills every field by findViewById on
 * that root. The fields then give the screen direct access to the header, the two tips, current
 * conditions, the hourly and daily lists, the detail rows with their info icons, and the ad slot.
 * The @NonNull marks are not enforced at run time: an id missing from the layout leaves its field
 * null. Only inflate creates instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldevo.web.smart.browser.R;
import com.peldevo.web.smart.browser.weather.WeatherAqiView;

/**
 * View binding of the weather screen (layout weather_activity).
 */
public final class WeatherActivityBinding implements ViewBinding {
    /**
     * The inflated layout's root. The constructor searches under it, and getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final NestedScrollView contentLayout;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final LinearLayout permissionTip;

    @NonNull
    public final LinearLayout wifiTip;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final LinearLayout llAlert;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvCurrentTemp;

    @NonNull
    public final RelativeLayout rlUnit;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvWeatherDesc;

    @NonNull
    public final TextView tvTempRange;

    @NonNull
    public final RecyclerView rvHourly;

    @NonNull
    public final RecyclerView rvDaily;

    @NonNull
    public final TextView tvWind;

    @NonNull
    public final TextView tvHumidity;

    @NonNull
    public final TextView tvHumidityDesc;

    @NonNull
    public final ImageView ivHumidityInfo;

    @NonNull
    public final WeatherAqiView aqiView;

    @NonNull
    public final TextView tvAqi;

    @NonNull
    public final TextView tvAqiLevel;

    @NonNull
    public final ImageView ivAqiInfo;

    @NonNull
    public final TextView tvUvi;

    @NonNull
    public final ImageView ivUviInfo;

    @NonNull
    public final TextView tvVisibility;

    @NonNull
    public final ImageView ivVisibilityInfo;

    @NonNull
    public final TextView tvPressure;

    @NonNull
    public final ImageView ivPressureInfo;

    @NonNull
    public final TextView tvDewPoint;

    @NonNull
    public final ImageView ivDewPointInfo;

    @NonNull
    public final TextView tvSunrise;

    @NonNull
    public final TextView tvSunset;

    @NonNull
    public final TextView tvDaylight;

    @NonNull
    public final TextView tvPrecipitation;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Runs each lookup once, in field order. findViewById searches all descendants, so views
     * nested deep inside the scroll content are still found from the outer root.
     */
    private WeatherActivityBinding(@NonNull FrameLayout root) {
        this.root = root;
        // The scroll container is looked up like any other view, and the views inside it are found
        // from root, not from this field.
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.ivBackground = root.findViewById(R.id.iv_background);
        this.ivBack = root.findViewById(R.id.iv_back);
        this.tvCity = root.findViewById(R.id.tv_city);
        this.tvDate = root.findViewById(R.id.tv_date);
        this.tvLabel = root.findViewById(R.id.tv_label);
        this.tvTemp = root.findViewById(R.id.tv_temp);
        this.permissionTip = root.findViewById(R.id.permission_tip);
        this.wifiTip = root.findViewById(R.id.wifi_tip);
        this.tvRetry = root.findViewById(R.id.tv_retry);
        this.llAlert = root.findViewById(R.id.ll_alert);
        this.tvAlert = root.findViewById(R.id.tv_alert);
        this.tvCurrentTemp = root.findViewById(R.id.tv_current_temp);
        this.rlUnit = root.findViewById(R.id.rl_unit);
        this.tvUnit = root.findViewById(R.id.tv_unit);
        this.tvWeatherDesc = root.findViewById(R.id.tv_weather_desc);
        this.tvTempRange = root.findViewById(R.id.tv_temp_range);
        // Both lists are only found here; no adapter or layout manager is attached in this class.
        this.rvHourly = root.findViewById(R.id.rv_hourly);
        this.rvDaily = root.findViewById(R.id.rv_daily);
        this.tvWind = root.findViewById(R.id.tv_wind);
        this.tvHumidity = root.findViewById(R.id.tv_humidity);
        this.tvHumidityDesc = root.findViewById(R.id.tv_humidity_desc);
        this.ivHumidityInfo = root.findViewById(R.id.iv_humidity_info);
        // Declared as WeatherAqiView, so the id must belong to that view type; the assignment
        // casts implicitly and would throw ClassCastException on another type.
        this.aqiView = root.findViewById(R.id.aqi_view);
        this.tvAqi = root.findViewById(R.id.tv_aqi);
        this.tvAqiLevel = root.findViewById(R.id.tv_aqi_level);
        this.ivAqiInfo = root.findViewById(R.id.iv_aqi_info);
        this.tvUvi = root.findViewById(R.id.tv_uvi);
        this.ivUviInfo = root.findViewById(R.id.iv_uvi_info);
        this.tvVisibility = root.findViewById(R.id.tv_visibility);
        this.ivVisibilityInfo = root.findViewById(R.id.iv_visibility_info);
        this.tvPressure = root.findViewById(R.id.tv_pressure);
        this.ivPressureInfo = root.findViewById(R.id.iv_pressure_info);
        this.tvDewPoint = root.findViewById(R.id.tv_dew_point);
        this.ivDewPointInfo = root.findViewById(R.id.iv_dew_point_info);
        this.tvSunrise = root.findViewById(R.id.tv_sunrise);
        this.tvSunset = root.findViewById(R.id.tv_sunset);
        this.tvDaylight = root.findViewById(R.id.tv_daylight);
        this.tvPrecipitation = root.findViewById(R.id.tv_precipitation);
        // The slot is found empty, because this class adds nothing to it.
        this.adContainer = root.findViewById(R.id.ad_container);
    }

    /**
     * Creates the binding in one step from layout weather_activity.
     */
    @NonNull
    public static WeatherActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached, and its
        // layout_ attributes are not resolved against any parent; the caller must add it to a
        // window. The cast throws ClassCastException if that root is not a FrameLayout.
        return new WeatherActivityBinding((FrameLayout) inflater.inflate(R.layout.weather_activity, null, false));
    }

    /**
     * Declared as View although the field is a FrameLayout; reading root directly avoids a cast.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
