/*
 * Builds a received custom V2TIMMessage whose custom element holds the JSON as UTF-8 bytes, with a
 * random UUID as its message id.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Custom messages as the app's server sends them (the app itself never creates one). */
public final class ServerMessages {
    private ServerMessages() {
    }

    public static V2TIMMessage custom(String json) {
        return new V2TIMMessage(UUID.randomUUID().toString(), V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null,
                new V2TIMCustomElem(json.getBytes(StandardCharsets.UTF_8)), null, null);
    }
}
