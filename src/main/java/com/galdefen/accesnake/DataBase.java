/*
 * Declares an empty public class with no fields, constructor or methods.
 */
package com.galdefen.accesnake;

public class DataBase {
}
