/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.talrito.bbzb.wxapi;

public class QianDaoDefault {

}
