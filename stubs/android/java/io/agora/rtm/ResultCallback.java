// Stand-in for Agora RTM's ResultCallback (the native messaging client cannot load here): the
// outcome of login, logout, channel join/leave and send, delivered on the main looper.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
