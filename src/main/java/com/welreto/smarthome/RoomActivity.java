package com.welreto.smarthome;

/**
 * Base of RoomActivity_. The room screen's code sits in RoomDetailActivity, so this class only
 * gives it the name the generated subclass extends.
 */
public class RoomActivity extends RoomDetailActivity {
}
