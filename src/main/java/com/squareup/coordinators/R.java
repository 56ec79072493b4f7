package com.squareup.coordinators;

public final class R {
    public R() {
    }

    public static final class id {
        public static final int coordinator = 2131296419;
        public id() {
        }
    }
}
