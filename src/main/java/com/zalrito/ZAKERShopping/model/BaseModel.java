/*
 * An empty abstract supertype that makes every model subclass Serializable.
 */
package com.zalrito.ZAKERShopping.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
