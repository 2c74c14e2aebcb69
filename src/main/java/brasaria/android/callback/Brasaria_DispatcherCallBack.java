package brasaria.android.callback;

/**
 * Handed to a channel's ChannelsDispatcher for the channels that answer later.
 */
public interface Brasaria_DispatcherCallBack {
}
