/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.telrorex.entity;

public class Checkin {
}
