/*
 * Empty abstract base class; it declares no members, so subclasses inherit nothing from it.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

public abstract class AbstractModelBase
{

}
