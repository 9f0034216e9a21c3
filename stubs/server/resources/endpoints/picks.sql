-- Pick lists that several screens share: column 0 the code sent back, column 1 the name shown
-- (unique, non-empty). Fields the lists don't use are ignored (screens re-send stale ones).

-- endpoint: pe_pummok
SELECT code, name || '(' || spec || ')' FROM item WHERE buse = 'P1' ORDER BY name, spec;

-- endpoint: pe_cust
SELECT code, name FROM customer WHERE buse = :cd ORDER BY name;

-- endpoint: pe_jakmb
SELECT code, name FROM jakmb WHERE cust = :CustCd ORDER BY name;

-- endpoint: pe_suyoja
SELECT code, name FROM suyoja WHERE cust = :CustCd AND jakmb = :jakmb ORDER BY name;

-- endpoint: pe_team
SELECT code, name FROM team WHERE buse = 'P1' ORDER BY code;

-- endpoint: pe_sawon
SELECT id, name FROM employee WHERE buse = :cd ORDER BY name;

-- endpoint: pe_saup
SELECT code, name FROM saup ORDER BY code;

-- endpoint: pct_cust
SELECT code, name FROM customer WHERE sawon = :PETSAWON ORDER BY name;
