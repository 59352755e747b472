package com.app.divinesparks.model.responses;

/**
 * A workshop entry of Result. Nothing reads its values yet.
 */
public class Workshop {
}
