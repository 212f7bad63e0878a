/* Stand-in for the SDK's server setting keys: each key's name and default, with a registry of all keys. */
package com.applovin.impl.sdk.setting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Server keys are empty strings where a host name would go, so nothing is contacted by default. */
public class SettingKeys<T> {

    private static final List<SettingKeys<?>> ALL = new ArrayList<>();

    public static final SettingKeys<Boolean> SHOW_AD_ONLY_ONCE = new SettingKeys<>("show_ad_only_once", Boolean.TRUE);
    public static final SettingKeys<Boolean> RUN_GC_BEFORE_SHOW = new SettingKeys<>("run_gc_before_show", Boolean.FALSE);
    public static final SettingKeys<Long> PRESENT_DELAY_MILLIS = new SettingKeys<>("present_delay_millis", 0L);
    public static final SettingKeys<Boolean> AD_ZONES_ENABLED = new SettingKeys<>("ad_zones_enabled", Boolean.TRUE);
    public static final SettingKeys<Boolean> PRIORITIZE_CACHING_BY_AD_TYPE = new SettingKeys<>("prioritize_caching_by_ad_type", Boolean.FALSE);
    public static final SettingKeys<Boolean> VPN_DETECTION_ENABLED = new SettingKeys<>("vpn_detection_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> USE_POST_REQUESTS = new SettingKeys<>("use_post_requests", Boolean.FALSE);
    public static final SettingKeys<Boolean> OMIT_SDK_KEY = new SettingKeys<>("omit_sdk_key", Boolean.FALSE);
    public static final SettingKeys<Boolean> ENABLE_RESPONSE_CACHE = new SettingKeys<>("enable_response_cache", Boolean.FALSE);
    public static final SettingKeys<Boolean> RETRY_ON_FAILURE = new SettingKeys<>("retry_on_failure", Boolean.TRUE);
    public static final SettingKeys<Boolean> LOG_RESPONSE = new SettingKeys<>("log_response", Boolean.FALSE);
    public static final SettingKeys<Boolean> exceptionHandlerEnabled = new SettingKeys<>("exception_handler_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> connectivityListenerEnabled = new SettingKeys<>("connectivity_listener_enabled", Boolean.TRUE);
    public static final SettingKeys<Boolean> verboseLogging = new SettingKeys<>("is_verbose_logging", Boolean.FALSE);
    public static final SettingKeys<Boolean> initWithoutConnection = new SettingKeys<>("init_without_connection", Boolean.FALSE);
    public static final SettingKeys<Boolean> clearInitListener = new SettingKeys<>("clear_init_listener", Boolean.TRUE);
    public static final SettingKeys<Boolean> COMMIT_PREFERENCES = new SettingKeys<>("commit_preferences", Boolean.FALSE);
    public static final SettingKeys<Boolean> appKilledServiceEnabled = new SettingKeys<>("app_killed_service_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> sessionTimeoutEnabled = new SettingKeys<>("session_timeout_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> gravityTrackingEnabled = new SettingKeys<>("gravity_tracking_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> gyroscopeTrackingEnabled = new SettingKeys<>("gyroscope_tracking_enabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> persistUserId = new SettingKeys<>("persist_user_id", Boolean.TRUE);
    public static final SettingKeys<Boolean> SDK_DISABLED = new SettingKeys<>("is_disabled", Boolean.FALSE);
    public static final SettingKeys<Boolean> RESET_STATE_ON_CLIENT_ERROR = new SettingKeys<>("reset_state_on_client_error", Boolean.FALSE);
    public static final SettingKeys<Boolean> SKIP_API_KEY = new SettingKeys<>("skip_api_key", Boolean.FALSE);
    public static final SettingKeys<Boolean> USE_AD_API_V5 = new SettingKeys<>("use_ad_api_v5", Boolean.FALSE);
    public static final SettingKeys<Boolean> SEND_CUID = new SettingKeys<>("send_cuid", Boolean.TRUE);
    public static final SettingKeys<Boolean> SEND_COMPASS_RANDOM_TOKEN = new SettingKeys<>("send_compass_random_token", Boolean.TRUE);
    public static final SettingKeys<Boolean> SEND_RANDOM_TOKEN = new SettingKeys<>("send_random_token", Boolean.TRUE);
    public static final SettingKeys<Boolean> NO_DELAY_ON_BACKUP_SWITCH = new SettingKeys<>("no_delay_on_backup_switch", Boolean.FALSE);
    public static final SettingKeys<Boolean> LHS_SKIP_BUTTON = new SettingKeys<>("lhs_skip_button", Boolean.TRUE);
    public static final SettingKeys<Boolean> LHS_CLOSE_BUTTON = new SettingKeys<>("lhs_close_button", Boolean.FALSE);
    public static final SettingKeys<Boolean> SHOW_CLOSE_ON_EXPAND = new SettingKeys<>("show_close_on_expand", Boolean.FALSE);
    public static final SettingKeys<Boolean> VERBOSE_LOGGING_SERVER = new SettingKeys<>("verbose_logging_server", Boolean.FALSE);
    public static final SettingKeys<Integer> AD_REFRESH_INTERVAL_MINUTES = new SettingKeys<>("ad_refresh_interval_minutes", -1);
    public static final SettingKeys<Integer> AD_REQUEST_TIMEOUT = new SettingKeys<>("ad_request_timeout_ms", 30000);
    public static final SettingKeys<Integer> MAX_RETRIES = new SettingKeys<>("ad_request_max_retries", 3);
    public static final SettingKeys<Integer> API_CONNECT_TIMEOUT_MS = new SettingKeys<>("api_connect_timeout_ms", 30000);
    public static final SettingKeys<Integer> API_READ_TIMEOUT_MS = new SettingKeys<>("api_read_timeout_ms", 30000);
    public static final SettingKeys<Integer> API_MAX_RETRIES = new SettingKeys<>("api_max_retries", 3);
    public static final SettingKeys<Integer> logChunkSize = new SettingKeys<>("log_chunk_size", 4000);
    public static final SettingKeys<Integer> STREAM_BUFFER_SIZE = new SettingKeys<>("stream_buffer_size", 16384);
    public static final SettingKeys<Integer> sensorSampleInterval = new SettingKeys<>("sensor_sample_interval_ms", 250);
    public static final SettingKeys<Integer> SUBMIT_DATA_TIMEOUT_MS = new SettingKeys<>("submit_data_timeout_ms", 30000);
    public static final SettingKeys<Integer> REWARD_POSTBACK_MAX_ATTEMPTS = new SettingKeys<>("reward_postback_max_attempts", 3);
    public static final SettingKeys<Integer> CLOSE_BUTTON_SIZE = new SettingKeys<>("close_button_size", 30);
    public static final SettingKeys<Integer> CLOSE_BUTTON_HORIZONTAL_MARGIN = new SettingKeys<>("close_button_horizontal_margin", 5);
    public static final SettingKeys<Integer> ICON_SIZE_DP = new SettingKeys<>("icon_size_dp", 32);
    public static final SettingKeys<Integer> ICON_GRAVITY = new SettingKeys<>("icon_gravity", 83);
    public static final SettingKeys<Integer> ICON_MARGIN_DP = new SettingKeys<>("icon_margin_dp", 8);
    public static final SettingKeys<Integer> PROGRESS_BAR_BOTTOM_MARGIN = new SettingKeys<>("progress_bar_bottom_margin", 0);
    public static final SettingKeys<Integer> CLOSE_BUTTON_TOP_MARGIN = new SettingKeys<>("close_button_top_margin", 5);
    public static final SettingKeys<Integer> CLOSE_BUTTON_TOUCH_AREA = new SettingKeys<>("close_button_touch_area", 0);
    public static final SettingKeys<Integer> CLOSE_BUTTON_OUTSIDE_TOUCH_AREA = new SettingKeys<>("close_button_outside_touch_area", 0);
    public static final SettingKeys<Integer> VAST_CACHE_POLICY = new SettingKeys<>("vast_cache_policy", 0);
    public static final SettingKeys<Long> initCallbackDelayMs = new SettingKeys<>("init_callback_delay_ms", 0L);
    public static final SettingKeys<Long> resumeTimeoutMinutes = new SettingKeys<>("resume_timeout_minutes", 0L);
    public static final SettingKeys<Long> pauseTimeoutMinutes = new SettingKeys<>("pause_timeout_minutes", 0L);
    public static final SettingKeys<Long> VISIBILITY_CHECK_INTERVAL_MS = new SettingKeys<>("visibility_check_interval_ms", 100L);
    public static final SettingKeys<Long> SETTINGS_RECEIVED_AT = new SettingKeys<>("settings_received_at", 0L);
    public static final SettingKeys<Float> sensorMotionDecay = new SettingKeys<>("sensor_motion_decay", 0.9f);
    public static final SettingKeys<String> FALLBACK_RETRY_COUNT = new SettingKeys<>("fallback_retry_setting", "");
    public static final SettingKeys<String> BACKUP_RETRY_COUNT = new SettingKeys<>("backup_retry_setting", "");
    public static final SettingKeys<String> pluginVersion = new SettingKeys<>("plugin_version", "");
    public static final SettingKeys<String> randomTokenSource = new SettingKeys<>("random_token", "");
    public static final SettingKeys<String> AUTH_TOKEN = new SettingKeys<>("auth_token", "");
    public static final SettingKeys<String> DEVICE_TOKEN = new SettingKeys<>("device_token", "");
    public static final SettingKeys<String> API_DOMAIN = new SettingKeys<>("api_domain", "");
    public static final SettingKeys<String> API_BACKUP_DOMAIN = new SettingKeys<>("api_backup_domain", "");
    public static final SettingKeys<String> VARIABLE_CONFIG_DOMAIN = new SettingKeys<>("variable_config_domain", "");
    public static final SettingKeys<String> VARIABLE_CONFIG_BACKUP_DOMAIN = new SettingKeys<>("variable_config_backup_domain", "");
    public static final SettingKeys<String> AD_DOMAIN = new SettingKeys<>("ad_domain", "");
    public static final SettingKeys<String> AD_SECONDARY_DOMAIN = new SettingKeys<>("ad_secondary_domain", "");
    public static final SettingKeys<String> SUBMIT_DATA_ENDPOINT = new SettingKeys<>("submit_data_endpoint", "");
    public static final SettingKeys<String> SUBMIT_DATA_BACKUP_ENDPOINT = new SettingKeys<>("submit_data_backup_endpoint", "");
    public static final SettingKeys<String> RESOURCE_CACHE_PREFIXES = new SettingKeys<>("resource_cache_prefixes", "");
    public static final SettingKeys<String> SETTINGS_VERSION = new SettingKeys<>("settings_version", "");
    public static final SettingKeys<Boolean> PROE = new SettingKeys<>("proe", Boolean.FALSE);
    public static final SettingKeys<Boolean> SCHEDULE_AD_HIDDEN_ON_AD_DISMISS = new SettingKeys<>("schedule_ad_hidden_on_ad_dismiss", Boolean.FALSE);
    public static final SettingKeys<Integer> MUTE_STATE = new SettingKeys<>("mute_state", 2);
    public static final SettingKeys<Integer> LOADING_SPINNER_SIZE = new SettingKeys<>("loading_spinner_size", 30);
    public static final SettingKeys<Boolean> SHOW_MUTE_BUTTON = new SettingKeys<>("show_mute_button", Boolean.TRUE);
    public static final SettingKeys<Boolean> CHECK_MUTE_STATE_FOR_MUTE_BUTTON = new SettingKeys<>("check_mute_state_for_mute_button", Boolean.FALSE);
    public static final SettingKeys<Boolean> SHOW_MUTE_BUTTON_WHEN_UNMUTED = new SettingKeys<>("show_mute_button_when_unmuted", Boolean.FALSE);
    public static final SettingKeys<Boolean> VIDEO_TOUCH_TO_CLICK = new SettingKeys<>("video_touch_to_click", Boolean.FALSE);
    public static final SettingKeys<Long> PROGRESS_BAR_UPDATE_INTERVAL_MILLIS = new SettingKeys<>("progress_bar_update_interval_millis", 250L);
    public static final SettingKeys<Boolean> RESUME_VIDEO_IMMEDIATELY = new SettingKeys<>("resume_video_immediately", Boolean.FALSE);
    public static final SettingKeys<Long> VAST_PROGRESS_TRACKING_INTERVAL_MILLIS = new SettingKeys<>("vast_progress_tracking_interval_millis", 1000L);
    public static final SettingKeys<Boolean> FAIL_AD_ON_VIDEO_CACHE_ERROR = new SettingKeys<>("fail_ad_on_video_cache_error", Boolean.FALSE);
    public static final SettingKeys<Integer> VIEWABILITY_MIN_ALPHA = new SettingKeys<>("viewability_min_alpha", 10);
    public static final SettingKeys<Integer> BANNER_VIEWABILITY_MIN_WIDTH = new SettingKeys<>("banner_viewability_min_width", 320);
    public static final SettingKeys<Integer> BANNER_VIEWABILITY_MIN_HEIGHT = new SettingKeys<>("banner_viewability_min_height", 50);
    public static final SettingKeys<Integer> MREC_VIEWABILITY_MIN_WIDTH = new SettingKeys<>("mrec_viewability_min_width", 300);
    public static final SettingKeys<Integer> MREC_VIEWABILITY_MIN_HEIGHT = new SettingKeys<>("mrec_viewability_min_height", 250);
    public static final SettingKeys<Integer> LEADER_VIEWABILITY_MIN_WIDTH = new SettingKeys<>("leader_viewability_min_width", 728);
    public static final SettingKeys<Integer> LEADER_VIEWABILITY_MIN_HEIGHT = new SettingKeys<>("leader_viewability_min_height", 90);
    public static final SettingKeys<Long> ADAPTER_TIMEOUT_MS = new SettingKeys<>("adapter_timeout_ms", 10000L);
    public static final SettingKeys<Long> AD_REFRESH_MS = new SettingKeys<>("ad_refresh_ms", 30000L);
    public static final SettingKeys<Long> VIEWABILITY_IMP_DELAY_MS = new SettingKeys<>("viewability_imp_delay_ms", 1000L);
    public static final SettingKeys<Long> VIEWABILITY_TIMER_MIN_VISIBLE_MS = new SettingKeys<>("viewability_timer_min_visible_ms", 1000L);
    public static final SettingKeys<Long> AD_EXPIRATION_MS = new SettingKeys<>("ad_expiration_ms", 14400000L);
    public static final SettingKeys<Long> AD_HIDDEN_TIMEOUT_MS = new SettingKeys<>("ad_hidden_timeout_ms", -1L);
    public static final SettingKeys<Long> AD_HIDDEN_ON_AD_DISMISS_CALLBACK_DELAY_MS = new SettingKeys<>("ad_hidden_on_ad_dismiss_callback_delay_ms", 0L);
    public static final SettingKeys<Long> FULLSCREEN_DISPLAY_DELAY_MS = new SettingKeys<>("fullscreen_display_delay_ms", 0L);
    public static final SettingKeys<Long> AD_HIDDEN_MIN_DELAY_MS = new SettingKeys<>("ad_hidden_min_delay_ms", 0L);

    private final String name;
    private final T defaultValue;

    protected SettingKeys(String name, T defaultValue) {
        if (defaultValue == null) {
            throw new IllegalArgumentException("No default value specified");
        }
        this.name = name;
        this.defaultValue = defaultValue;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public static Collection<SettingKeys<?>> all() {
        synchronized (ALL) {
            return Collections.unmodifiableList(new ArrayList<>(ALL));
        }
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    /** Converts a stored or server value to this key's type. */
    @SuppressWarnings("unchecked")
    public T convert(Object value) {
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        String text = String.valueOf(value);
        Object converted;
        if (defaultValue instanceof Boolean) {
            converted = Boolean.valueOf(text) || "1".equals(text);
        } else if (defaultValue instanceof Integer) {
            converted = value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
        } else if (defaultValue instanceof Long) {
            converted = value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
        } else if (defaultValue instanceof Float) {
            converted = value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
        } else {
            converted = text;
        }
        return (T) converted;
    }
}
