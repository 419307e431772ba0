/*
 * Builds a received custom V2TIMMessage whose custom element holds the given JSON as UTF-8 bytes,
 * with an id of "test-" plus System.nanoTime().
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

/** A received custom IM message carrying the app's JSON, as the IM stand-in hands it to listeners. */
public final class ImTestMessages {
    private ImTestMessages() {
    }

    public static V2TIMMessage custom(String json) {
        return new V2TIMMessage("test-" + System.nanoTime(), V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null,
                new V2TIMCustomElem(json.getBytes(StandardCharsets.UTF_8)), null, null);
    }
}
