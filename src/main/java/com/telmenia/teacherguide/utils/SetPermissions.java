/*
 * Declares an empty public class with no fields or methods.
 */
package com.telmenia.teacherguide.utils;

public class SetPermissions {

}
