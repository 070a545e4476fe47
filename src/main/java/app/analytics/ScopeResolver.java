/*
 * Maps an evaluated value to a scope.
 */
package app.analytics;

public interface ScopeResolver
{
    Scope2 resolve(EvaluatedValue value);
}
