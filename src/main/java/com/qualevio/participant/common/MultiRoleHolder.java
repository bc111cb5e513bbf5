package com.qualevio.participant.common;

import android.content.Context;

import locator.ComponentLocator;

/**
 * One class serves several unrelated roles, told apart by the constructor used. e and f hold the
 * role's two parts:
 * <ul>
 * <li>(button, kind, text): the confirmation dialog binding of TaskDetailActivity (kind 20), e the
 * confirm FcButton, f the cancel TextView;</li>
 * <li>(root, e, f, kind): a screen binding, e.g. ScreenShareFullActivity (kind 18), e the close
 * button, f the video container;</li>
 * <li>(context, callback): the surveyor screen's commonCall, e the screen, f the API holder
 * (di.ApiProvider) of the app's component, callback the screen's TaskCallback;</li>
 * <li>the Gservices holder, e the Context.</li>
 * </ul>
 */
public final class MultiRoleHolder {
    public final int kind;
    public Object root;
    public Object e;
    public Object f;
    public Object callback;

    public MultiRoleHolder(Object e, int kind, Object f) {
        this.kind = kind;
        this.e = e;
        this.f = f;
    }

    public MultiRoleHolder(Object root, Object e, Object f, int kind) {
        this.kind = kind;
        this.root = root;
        this.e = e;
        this.f = f;
    }

    public MultiRoleHolder(Context context, Object callback) {
        this.kind = 5;
        this.e = context;
        this.f = ComponentLocator.from(context);
        this.callback = callback;
    }
}
