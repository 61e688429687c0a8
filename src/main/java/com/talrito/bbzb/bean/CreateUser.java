/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.talrito.bbzb.bean;

public class CreateUser {
}
