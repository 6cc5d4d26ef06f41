/*
 * Declares no fields or methods; an instance carries no data, only its type.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class EmptyModel {
}
