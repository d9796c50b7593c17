/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.fc.zk.ui.main.adapter;

class JobNewsAdapterMarker {

}
