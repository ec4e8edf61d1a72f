/*
 * Account events; U3DInterface sends each one's name to Unity as the method name.
 */
package com.lanbevex.sstx;

public enum MessageType {
	ON_LOGIN, ON_CHANGE_USER, ON_LOGOUT
}
