/*
 * Pairs an Event kind with an optional MediaObj; the event is fixed at construction, while
 * mediaObj stays null until setMediaObj is called.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import com.taldalia.app.locker.applock.fingerprint.ui.media.base.obj.MediaObj;

public class MessageEvent {

    private MediaObj mediaObj;

    private Event event;

    public MessageEvent(Event event) {
        this.event = event;
    }

    public MediaObj getMediaObj() {
        return mediaObj;
    }

    public void setMediaObj(MediaObj mediaObj) {
        this.mediaObj = mediaObj;
    }

    public Event getEvent() {
        return event;
    }
}
