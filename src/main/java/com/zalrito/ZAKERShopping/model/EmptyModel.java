/*
 * A BaseModel subtype that declares no fields or methods.
 */
package com.zalrito.ZAKERShopping.model;

public final class EmptyModel extends BaseModel
{
}
