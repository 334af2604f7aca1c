package com.quasalor.mobile.core.model.json;

import com.quasalor.mobile.core.model.VkUser;

import java.util.List;

/**
 * Reads the users out of a users.get answer.
 */
public class VkUsersDeserializer extends ResponseDeserializer<List<VkUser>> {
}
