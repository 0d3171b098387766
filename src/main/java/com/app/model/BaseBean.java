package com.app.model;

import recording.our.thin.ClearlyVisitor;

/**
 * 接口回复的公共部分，同 {@link ClearlyVisitor}
 */
public class BaseBean extends ClearlyVisitor {
}
