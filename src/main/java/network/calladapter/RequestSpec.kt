package network.calladapter

/** Describes how a service method's arguments become an HTTP request. */
class RequestSpec
