/*
 * Lists the callbacks the net library makes into its listener, with the event payload carried as
 * numbers, flattened strings or byte arrays. Each method returns an int; NetEngine's
 * implementations all return 0 and re-post or forward the event to its EngineListener.
 */
package com.netease.nrtc.net;

public interface net_callback {
    int cb_login(String result);

    int cb_live(int present);

    int cb_connected(String result);

    int cb_user_join(long user, String audio_info);

    int cb_user_leave(long user, int offline);

    int cb_p2p_state(int connected);

    int cb_voice_disrecv_callback();

    int cb_video_recv(byte[] data, long timestamp, int width, int height, int sameWH);

    int cb_video_drop_frame(int num, int rate);

    int cb_request_I_frame(long user);

    int cb_force_I_frame();

    int cb_audio_recv(byte[] data, long timestamp, int sample_rate, int ch_num);

    int cb_server_disconnected(int code);

    int cb_peer_disconnected();

    int cb_netstate_change(long id, int quality, String stat);

    int cb_audio_key_change(long id, int up);

    int cb_video_key_change(long id, int up);

    int cb_mode_change(int rtc_mode_relay);

    int cb_protocal_incompatible(int version);

    int cb_other_net_change(int neinfo_first);

    int cb_send_frequency_change_callback(int frequency);

    int cb_video_sendrate_change(int rate, int fps, float intra_scale);

    int cb_logout_finish_callback();

    int cb_app_notify_recv(byte[] data, long len);

    int cb_audio_sendrate_change(int rate);
}
