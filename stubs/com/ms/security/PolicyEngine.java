// Stand-in for com.ms.security.PolicyEngine of the old Microsoft VM, where an applet had to assert a
// permission before touching files. The standard JVM needs no such call, so it does nothing.
package com.ms.security;

public class PolicyEngine {
    private PolicyEngine() {
    }

    /** Nothing to assert on the standard JVM. */
    public static void assertPermission(PermissionID id) {
    }
}
