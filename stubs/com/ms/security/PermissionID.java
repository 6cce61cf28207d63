// Stand-in for com.ms.security.PermissionID of the old Microsoft VM: names a permission that code
// asked that VM for. The standard JVM has no such permissions, so it only names SYSTEM.
package com.ms.security;

public class PermissionID {
    /** Full system access (files, properties), the only permission the code asks for. */
    public static final PermissionID SYSTEM = new PermissionID();

    private PermissionID() {
    }
}
