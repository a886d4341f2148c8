/*
 * Holds int constants that name string entries for player messages, grouped under one nested class
 * so callers write PlayerResources.StringIds followed by the name. Each value is a static final
 * primitive and so a compile-time constant, which the compiler copies into any class that reads
 * it; a changed value reaches only the callers that are recompiled.
 */
package com.aliyun.common;

public final class PlayerResources {
  public static final class StringIds {
    /**
     * The values below rise in the same order as the names sort alphabetically, and no two are
     * equal, so a new entry must take a value not already used here or two names would look up the
     * same string.
     */
    public static final int aliv_err_download_invalid_save_path = 0x7f090018;

    public static final int alivc_download_mode_changed = 0x7f09001e;

    public static final int alivc_err_auth_expried = 0x7f09001f;

    public static final int alivc_err_data_error = 0x7f090020;

    public static final int alivc_err_decode_failed = 0x7f090021;

    public static final int alivc_err_download_already_added = 0x7f090022;

    public static final int alivc_err_download_get_key = 0x7f090023;

    public static final int alivc_err_download_invalid_inputfile = 0x7f090024;

    public static final int alivc_err_download_invalid_url = 0x7f090025;

    public static final int alivc_err_download_network_timeout = 0x7f090026;

    public static final int alivc_err_download_no_encrypt_file = 0x7f090027;

    public static final int alivc_err_download_no_match = 0x7f090028;

    public static final int alivc_err_download_no_network = 0x7f090029;

    public static final int alivc_err_download_no_permission = 0x7f09002a;

    public static final int alivc_err_download_no_space = 0x7f09002b;

    /**
     * Its value differs from alivc_err_request_mts_server_error further down, so the download-path
     * and non-download variants of the same server failure resolve to separate strings; the saas
     * pair that follows is split the same way.
     */
    public static final int alivc_err_download_request_mts_serveer_error = 0x7f09002c;

    public static final int alivc_err_download_request_saas_server_error = 0x7f09002d;

    public static final int alivc_err_download_server_invalid_param = 0x7f09002e;

    public static final int alivc_err_function_denied = 0x7f09002f;

    public static final int alivc_err_illegalstatus = 0x7f090030;

    public static final int alivc_err_invalid_inutfile = 0x7f090031;

    public static final int alivc_err_invalid_param = 0x7f090032;

    public static final int alivc_err_loading_failed = 0x7f090033;

    public static final int alivc_err_loading_timeout = 0x7f090034;

    public static final int alivc_err_media_abort = 0x7f090035;

    public static final int alivc_err_media_unsopproted = 0x7f090036;

    public static final int alivc_err_no_inputfile = 0x7f090037;

    public static final int alivc_err_no_memory = 0x7f090038;

    public static final int alivc_err_no_network = 0x7f090039;

    public static final int alivc_err_no_storage_permission = 0x7f09003a;

    public static final int alivc_err_no_support_codec = 0x7f09003b;

    public static final int alivc_err_no_view = 0x7f09003c;

    public static final int alivc_err_play_failed = 0x7f09003d;

    public static final int alivc_err_playauth_parse_failed = 0x7f09003e;

    public static final int alivc_err_read_data_failed = 0x7f09003f;

    public static final int alivc_err_read_metadata_failed = 0x7f090040;

    public static final int alivc_err_request_data_error = 0x7f090041;

    public static final int alivc_err_request_error = 0x7f090042;

    public static final int alivc_err_request_mts_server_error = 0x7f090043;

    public static final int alivc_err_request_saas_server_error = 0x7f090044;

    public static final int alivc_err_server_invalid_param = 0x7f090045;

    public static final int alivc_err_unkown = 0x7f090046;

    public static final int alivc_err_vencrypted_video_unsuported = 0x7f090047;

    public static final int alivc_err_video_format_unsupported = 0x7f090048;

    /**
     * Unlike the entries above it, this value lies outside the unbroken run that ends at
     * alivc_err_video_format_unsupported, so code must not treat the ids as one contiguous range.
     */
    public static final int alivc_success = 0x7f090065;
  }
}
