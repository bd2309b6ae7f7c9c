/*
 * Declares an empty class with no fields or methods.
 */
package com.pritabex.sundo.inavi3d.auth;

public class OldAuthMgr
{
}
