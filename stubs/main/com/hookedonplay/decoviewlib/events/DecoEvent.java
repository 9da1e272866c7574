// Stand-in for DecoView (com.hookedonplay.decoviewlib, 1.x API): an event (show, move) for a DecoView series.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {
    public enum EventType { EVENT_MOVE, EVENT_SHOW }

    private final EventType mType;
    private final boolean mDisplay;
    private final float mEndPosition;
    private final int mIndex;
    /**
     * The delay is stored, but nothing in this stub reads it and there is no getter for it, unlike
     * DecoView, whose DecoEvent exposes its delay.
     */
    private final long mDelay;
    private final long mDuration;

    private DecoEvent(Builder b) {
        mType = b.type;
        mDisplay = b.display;
        mEndPosition = b.endPosition;
        mIndex = b.index;
        mDelay = b.delay;
        mDuration = b.duration;
    }

    public EventType getEventType() { return mType; }
    public float getEndPosition() { return mEndPosition; }
    public int getIndex() { return mIndex; }
    public long getDuration() { return mDuration; }

    public static class Builder {
        private final EventType type;
        private boolean display;
        private float endPosition;
        private int index = -1;
        private long delay;
        private long duration = -1;

        public Builder(EventType eventType, boolean display) { this.type = eventType; this.display = display; }
        public Builder(float endPosition) { this.type = EventType.EVENT_MOVE; this.endPosition = endPosition; }

        public Builder setIndex(int index) { this.index = index; return this; }
        public Builder setDelay(long delay) { this.delay = delay; return this; }
        public Builder setDuration(long duration) { this.duration = duration; return this; }
        public DecoEvent build() { return new DecoEvent(this); }
    }
}
