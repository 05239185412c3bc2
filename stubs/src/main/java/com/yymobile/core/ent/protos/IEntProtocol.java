// Stand-in for the host app's marker of messages sent over the ent (server link) core.
package com.yymobile.core.ent.protos;

public interface IEntProtocol {
}
