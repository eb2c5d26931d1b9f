/*
 * Declares an empty class with no fields or methods.
 */
package com.elriren.exing.activity.user.message;

public class OrderMessageDTO {
}
